/*
 * Maps XML onto BaseBean objects by reflection. For each declared field of the bean class, it
 * registers an android.sax child element named by the lower-cased field name. When that element's
 * text ends, it calls the declared method whose name starts with "set" and whose remainder matches
 * the field name, ignoring case. Fields of type byte[] receive the Base64-decoded text, and all
 * other fields receive the trimmed text as a String. parseBean fills one instance under the root
 * element. parseBeanList reuses a single instance for each repeated child element and adds a clone
 * of it to the list as each child closes.
 */
package com.alretia.cppcc.util.others;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.alretia.cppcc.base.BaseBean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.xml.sax.SAXException;

public class XmlParser {
	/**
	 * Returns null when the class cannot be instantiated or the XML fails to parse; those errors
	 * are only printed.
	 */
	public static BaseBean parseBean(Class<?> cls, String strXml, String rootKey) {

		BaseBean bean = null;
		try {
			bean = doParse(cls, strXml, rootKey);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static List<BaseBean> parseBeanList(Class<?> cls, String strXml, String rootKey, String childRoot)
			throws IllegalAccessException, InstantiationException {

		final RootElement roots = new RootElement(rootKey);
		Element root = roots.getChild(childRoot);
		final Method[] methodes = cls.getDeclaredMethods();
		// curObj is shared by all children, so a field missing from a later child keeps the value
		// an earlier child set, and that value goes into the later clone.
		final Object curObj = cls.newInstance();
		final List<BaseBean> listBean = new ArrayList<BaseBean>();
		final Field[] fields = cls.getDeclaredFields();
		root.setEndElementListener(new EndElementListener() {
			public void end() {
				listBean.add((BaseBean) ((BaseBean) curObj).clone());
			}
		});

		for (final Field f : fields) {

			// Child names are lower-cased field names, so a tag only matches if it is written all
			// in lower case.
			Element element = root.getChild(f.getName().toLowerCase());
			element.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {

					for (Method m : methodes) {
						// For example, field imageData matches setImageData through "imagedata"; a
						// getImageData method gives the same name but fails the "set" check.
						String fieldName = m.getName().substring(3).toLowerCase();
						if (f.getName().toLowerCase().equals(fieldName) && m.getName().startsWith("set")) {
							try {
								if (f.getType().equals(byte[].class)) {
									m.invoke(curObj, getByteData(body));
								} else {
									m.invoke(curObj, body.trim());
								}

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							break;
						}

					}

				}
			});
		}

		try {
			// SAX errors are printed here, and the beans collected before the error are still
			// returned.
			Xml.parse(strXml, roots.getContentHandler());
		} catch (SAXException e) {
			e.printStackTrace();
		}

		return listBean;
	}

	private static BaseBean doParse(Class<?> cls, String strXml, String rootKey) throws IllegalAccessException,
			InstantiationException, SAXException {
		RootElement root = new RootElement(rootKey);
		final Method[] methodes = cls.getDeclaredMethods();
		final Object curObj = cls.newInstance();
		final Field[] fields = cls.getDeclaredFields();
		root.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
			}
		});
		for (final Field f : fields) {
			Element element = root.getChild(f.getName().toLowerCase());
			element.setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {

					for (Method m : methodes) {
						String fieldName = m.getName().substring(3).toLowerCase();
						if (f.getName().toLowerCase().equals(fieldName) && m.getName().startsWith("set")) {
							try {
								if (f.getType().equals(byte[].class)) {
									m.invoke(curObj, getByteData(body));
								} else {
									m.invoke(curObj, body.trim());
								}
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							}
							break;
						}

					}
				}
			});

		}

		// Unlike in parseBeanList, SAX errors propagate from here to parseBean.
		Xml.parse(strXml, root.getContentHandler());
		return (BaseBean) curObj;
	}

	/**
	 * getByteData decodes Base64 for byte[] fields during parsing; getBase64Data is the reverse
	 * encoding.
	 */
	public static byte[] getByteData(String strData) {
		return Base64.decode(strData);
	}

	public static String getBase64Data(byte[] byteData) {
		return Base64.encode(byteData);
	}
}
