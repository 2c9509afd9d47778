// Stand-in for ksoap2-android, which no registry here serves: only the members WebServiceClient calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * Never read here; ksoap2 uses it when writing the request.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the reply's wrapper element as a SoapPrimitive, or null. */
	public Object getResponse() {
		return bodyIn;
	}
}
