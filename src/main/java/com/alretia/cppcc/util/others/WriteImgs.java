package com.alretia.cppcc.util.others;

import android.graphics.Bitmap;

import com.alretia.cppcc.config.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap into the cache directory once, meant to run on a background thread.
 */
class WriteImgs implements Runnable{
	private Bitmap mBitmap;
	private String filename;
	public WriteImgs(Bitmap mBitmap,String filename){
		this.mBitmap=mBitmap;
		this.filename=filename;
	}

	@Override
	public void run() {
		try {
			File fileDir = new File(Const.CACHE);
			File file = new File(Const.CACHE+filename);
			// 如果目录不存在则创建目录并生成.nomedia文件
			if (!fileDir.exists()) {
				fileDir.mkdirs();
				// The .nomedia file keeps the media scanner from listing cached images in
				// galleries.
				new FileOutputStream(new File(Const.CACHE + Const.HIDDENCACHE)).close();
			}
			// 如果文件没创建生成文件
			if (!file.exists()) {
				file.createNewFile();
				// 打开文件输出流
				FileOutputStream fOut = new FileOutputStream(file);
				try {
					// 将位图数据压缩到指定输出流
					fOut.write(BitMapUtil.compressImageByte(mBitmap));
					// 输出流刷新
					fOut.flush();
				} finally {
					// 关闭文件输出流
					fOut.close();
				}
			}

		} catch (IOException e) {
			// IO failures are only logged; callers get no signal. A file left unwritten is
			// removed, so a later call writes it again.
			new File(Const.CACHE + filename).delete();
			e.printStackTrace();
		}
	}

}
