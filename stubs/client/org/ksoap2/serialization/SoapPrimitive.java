// Stand-in for ksoap2-android, which no registry here serves: only the members WebServiceClient and
// DataLogic call.
package org.ksoap2.serialization;

/**
 * A simple value: toString() is its text.
 */
public class SoapPrimitive {

	private String namespace;
	private String name;
	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
