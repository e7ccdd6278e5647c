// Stand-in for the ksoap2-android library: a small working SOAP 1.2 client. The transport posts an
// envelope over HttpURLConnection (the JVM's proxy settings apply) and parses the reply into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	private final int timeout;
	/** Set by the callers; this stand-in keeps no dumps. */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Posts the envelope with the given SOAP action and fills envelope.bodyIn from the reply.
	 * An HTTP error status or a SOAP Fault throws IOException; a malformed reply
	 * XmlPullParserException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer xs = new KXmlSerializer();
		xs.setOutput(request, "UTF-8");
		xs.startDocument("UTF-8", null);
		envelope.write(xs);
		xs.endDocument();
		xs.flush();
		byte[] requestBytes = request.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		byte[] reply;
		int status;
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(requestBytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(requestBytes);
			out.close();

			status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			reply = in == null ? new byte[0] : readAll(in);
		} finally {
			conn.disconnect();
		}
		if (status >= 400) {
			// the parse throws the fault's text when the error reply carries one
			try {
				envelope.parse(parser(reply));
			} catch (XmlPullParserException e) {
				// not an envelope: reported by its status below
			} finally {
				envelope.bodyIn = null;
			}
			throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		envelope.parse(parser(reply));
	}

	private static XmlPullParser parser(byte[] reply) throws XmlPullParserException {
		KXmlParser xp = new KXmlParser();
		xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xp.setInput(new ByteArrayInputStream(reply), null);
		return xp;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
