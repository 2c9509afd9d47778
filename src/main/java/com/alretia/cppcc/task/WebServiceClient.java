/*
 * Base class for SOAP 1.1 calls over HTTP with ksoap2; subclasses supply the endpoint URL and a
 * network check. getData sends string parameters and returns the raw SoapPrimitive. postData also
 * accepts byte arrays, sent as base64Binary, and returns the reply as text. Both build the SOAP
 * action from a fixed namespace plus the method name. Both return null without sending anything
 * when checkNet() is false, and both log and swallow exceptions, giving null.
 */
package com.alretia.cppcc.task;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class WebServiceClient {

    public SoapPrimitive getData(String method, Map<String, String> postData) {
        SoapPrimitive response = null;
        // With no network, no request is built and null is returned.
        if (checkNet()) {
            String strNameSpace = "http://cppcc.example";
            String strUrl = getServiceUrl();
            String soapAction;
            // The fixed namespace has no trailing slash, so the else branch runs; method "Login"
            // gives the namespace followed by "/Login".
            if (strNameSpace.endsWith("/")) {
                soapAction = strNameSpace + method;
            } else {
                soapAction = strNameSpace + "/" + method;
            }
            try {
                // Parameters are added in the map's iteration order.
                SoapObject request = buildRequest(method, postData);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);// setOutputSoapObject 是将对象序列化用的
                envelope.dotNet = false;
                envelope.bodyOut = request;
                envelope.encodingStyle = SoapSerializationEnvelope.ENC;

                HttpTransportSE ht = new HttpTransportSE(strUrl);
                ht.call(soapAction, envelope); // 调用WebService
                if (!envelope.getResponse().equals(null)) {
                    // The cast expects a primitive reply; a complex SoapObject reply throws
                    // ClassCastException, which the catch turns into a null result.
                    response = (SoapPrimitive) envelope.getResponse();
                    Log.i("response.toString()", response.toString());
                }

            } catch (Exception e) {
                Log.e("WebServiceClient", e.toString());
            }
        }

        return response;
    }

    /**
     * 传参
     */
    public String postData(String method, Map<String, Object> params) {
        String result = null;
        if (checkNet()) {
            // An empty string means the call was attempted but gave no response; null means no
            // network or a failure.
            result = "";
            String strNameSpace = "http://cppcc.example";
            String strUrl = getServiceUrl();
            String soapAction;
            if (strNameSpace.endsWith("/")) {
                soapAction = strNameSpace + method;
            } else {
                soapAction = strNameSpace + "/" + method;
            }

            try {
                SoapObject request = new SoapObject(strNameSpace, method);
                if (params != null && !params.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
                    Map.Entry<?, ?> entry;
                    String key;
                    Object value;
                    while (iter.hasNext()) {
                        entry = iter.next();
                        key = (String) entry.getKey();
                        value = entry.getValue();// 如果是string就赋String，如果是byte[]就赋Base64String
                        // Any value that is not a String is cast to byte[]; any other type throws
                        // ClassCastException, which the catch below turns into null.
                        if (value instanceof String) {// string
                            request.addProperty(key, value);
                        } else { // byte[]
                            // The bytes travel as base64 text; for example, bytes 1, 2, 3 encode
                            // to "AQID".
                            String strData = new String(Base64.encode((byte[]) value));
                            request.addProperty(key, new SoapPrimitive(SoapEnvelope.ENC, "base64Binary", strData));
                        }
                        // For byte[] values, String.valueOf logs the array's type and identity
                        // hash, not its contents.
                        Log.d("webservice-postdata:" + key, String.valueOf(value));
                    }

                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);// setOutputSoapObject 是将对象序列化用的
                envelope.dotNet = false;
                envelope.bodyOut = request;
                envelope.encodingStyle = SoapSerializationEnvelope.ENC;

                HttpTransportSE ht = new HttpTransportSE(strUrl);
                ht.call(soapAction, envelope); // 调用WebService
                if (envelope.getResponse() != null) {
                    SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                    result = response.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed call gives null, as getData does, not an empty reply.
                result = null;
            }
        }
        return result;
    }

    /**
     * Builds the request for getData under the same fixed namespace, adding every entry as a
     * string property in map order.
     */
    private SoapObject buildRequest(String method, Map<String, String> params) {
        SoapObject request = new SoapObject("http://cppcc.example", method);

        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            Map.Entry<?, ?> entry;
            String key;
            Object value;
            while (iter.hasNext()) {
                entry = iter.next();
                key = (String) entry.getKey();
                value = entry.getValue();
                request.addProperty(key, value);
                Log.d("webservice-getdata:" + key, String.valueOf(value));
            }
        }
        return request;
    }

    /**
     * Endpoint URL handed to HttpTransportSE on each call.
     */
    protected abstract String getServiceUrl();

    /**
     * Checked before every call; returning false makes both calls return null at once.
     */
    protected abstract boolean checkNet();
}
