// Stand-in for kobjects' Base64 (shipped with ksoap2-android, which no registry here serves): only the
// members WebServiceClient and XmlParser call.
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Ignores line breaks and other characters outside the base64 alphabet. */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
