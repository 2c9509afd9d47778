// Stand-in for ksoap2-android, which no registry here serves: only the members WebServiceClient calls.
package org.ksoap2.transport;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope over HttpURLConnection and puts the reply's result into envelope.bodyIn.
 */
public class HttpTransportSE {

	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = writeRequest((SoapObject) envelope.bodyOut).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("SOAPAction", soapAction);
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP request failed, HTTP status: " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				envelope.bodyIn = readResponse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String writeRequest(SoapObject body) {
		StringBuilder sb = new StringBuilder();
		sb.append("<v:Envelope xmlns:i=\"").append(SoapEnvelope.XSI)
				.append("\" xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Body>");
		sb.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			String name = body.getPropertyName(i);
			Object value = body.getProperty(i);
			if (value == null) {
				sb.append('<').append(name).append(" i:null=\"true\" />");
			} else {
				sb.append('<').append(name).append('>').append(escape(value.toString()))
						.append("</").append(name).append('>');
			}
		}
		sb.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Body's first element is the wrapper; its first child's text is the result. No child (or a nil
	 * child) gives null; a Fault throws.
	 */
	private static Object readResponse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
				&& SoapEnvelope.ENV.equals(parser.getNamespace()))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body");
			}
		}
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return null;
		}
		if ("Fault".equals(parser.getName())) {
			// A Fault makes call throw a plain IOException here, whereas ksoap2 parses the fault
			// into a SoapFault kept in bodyIn, which getResponse then throws.
			throw new IOException("SOAP Fault");
		}
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			return null;
		}
		if ("true".equals(parser.getAttributeValue(SoapEnvelope.XSI, "nil"))
				|| "true".equals(parser.getAttributeValue(SoapEnvelope.XSI, "null"))) {
			return null;
		}
		// The result here is always the first child's text as a SoapPrimitive, whereas ksoap2
		// gives a SoapObject when that child has child elements of its own.
		return new SoapPrimitive(parser.getNamespace(), parser.getName(), parser.nextText());
	}
}
