// Stand-in for ksoap2-android, which no registry here serves: only the members WebServiceClient calls.
package org.ksoap2;

/**
 * SOAP envelope: the request object goes in bodyOut, the transport puts the result in bodyIn.
 */
public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyOut;
	/** Result of the call: the SoapPrimitive of the reply, or null when the reply has none. */
	public Object bodyIn;
	public String encodingStyle;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
