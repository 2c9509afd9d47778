/*
 * Decodes a byte array into a Bitmap on whichever thread runs it, and reports the result through
 * the Decode callback by calling deSuccess with the bitmap or deFail.
 */
package com.alretia.cppcc.util.others;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecode implements Runnable {
	private byte[] bt;
	private Decode deco;
	public BitmapDecode(byte[] bt,Decode deco){
		this.bt=bt;
		this.deco=deco;
	}
	@Override
	public void run() {
		
		Bitmap btmp=null;
		boolean isDecodeSuccess=false;
		try{
			btmp=BitmapFactory.decodeByteArray(bt, 0,bt.length);
		}catch(Exception e){
			if(isDecodeSuccess)deco.deSuccess(btmp);
			else deco.deFail();
			return;
		}catch(Throwable e){
			if(isDecodeSuccess)deco.deSuccess(btmp);
			else deco.deFail();
			throw e;
		}
		// decodeByteArray returns null instead of throwing when the bytes are not a decodable
		// image, so a null result is also reported as a failure.
		if(btmp!=null)deco.deSuccess(btmp);
		else deco.deFail();
	}
	public interface Decode{
		public void deSuccess(Bitmap btmp);
		public void deFail();
	}

}
