// Stand-in for the ksoap2-android library: a small working SOAP 1.2 client. This class is the
// envelope: it writes headerOut and bodyOut as a SOAP 1.2 request and reads a reply into bodyIn.
package org.ksoap2;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	/** SOAP 1.2, the only version this stand-in speaks. */
	public static final int VER12 = 120;
	/** Namespace of the SOAP 1.2 envelope. */
	public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	/** Namespace of the SOAP 1.1 envelope: only recognised when reading a reply. */
	static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	/** Elements written into the request's Header; null for none. */
	public Element[] headerOut;
	/** The request's body: a SoapObject (the method element and its parameters). */
	public Object bodyOut;
	/** The reply's body: the first element inside Body as a SoapObject, null if Body is empty. */
	public Object bodyIn;
	/** Parameters are written in the method's namespace (as .NET services expect), else unqualified. */
	public boolean dotNet;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The first property of bodyIn (the method's result), or null when there is none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() > 0 ? body.getProperty(0) : null;
	}

	/** Writes the whole request envelope. */
	public void write(XmlSerializer xs) throws IOException {
		// The version field is never read, so the envelope is always SOAP 1.2, whereas ksoap2
		// writes the namespace of the version it was given.
		xs.setPrefix("soap", ENV);
		xs.startTag(ENV, "Envelope");
		if (headerOut != null && headerOut.length > 0) {
			xs.startTag(ENV, "Header");
			for (int i = 0; i < headerOut.length; i++) {
				if (headerOut[i] != null) {
					headerOut[i].write(xs);
				}
			}
			xs.endTag(ENV, "Header");
		}
		xs.startTag(ENV, "Body");
		if (bodyOut instanceof SoapObject) {
			SoapObject so = (SoapObject) bodyOut;
			writeObject(xs, ns(so.getNamespace()), so.getName(), so);
		}
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
	}

	private void writeObject(XmlSerializer xs, String namespace, String name, SoapObject so) throws IOException {
		xs.startTag(namespace, name);
		String childNs = dotNet ? ns(so.getNamespace()) : "";
		for (int i = 0; i < so.getPropertyCount(); i++) {
			Object value = so.getProperty(i);
			String propName = so.getPropertyName(i);
			if (value instanceof SoapObject) {
				writeObject(xs, childNs, propName, (SoapObject) value);
			} else {
				xs.startTag(childNs, propName);
				if (value != null) {
					xs.text(value.toString());
				}
				xs.endTag(childNs, propName);
			}
		}
		xs.endTag(namespace, name);
	}

	private static String ns(String namespace) {
		return namespace == null ? "" : namespace;
	}

	/**
	 * Reads a reply envelope (the parser is namespace aware, before the first tag). A SOAP Fault
	 * in the Body is thrown as an IOException carrying the fault's text.
	 */
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, null, "Envelope");
		bodyIn = null;
		while (xp.nextTag() == XmlPullParser.START_TAG) {
			if ("Body".equals(xp.getName())) {
				if (xp.nextTag() == XmlPullParser.START_TAG) {
					String namespace = xp.getNamespace();
					String name = xp.getName();
					Object body = readElement(xp);
					if ("Fault".equals(name) && (ENV.equals(namespace) || ENV11.equals(namespace))) {
						// ksoap2 throws a SoapFault, itself an IOException, here, while this stub
						// throws a plain IOException holding the fault's text.
						throw new IOException("SOAP Fault: " + body);
					}
					bodyIn = body instanceof SoapObject ? body : new SoapObject(namespace, name);
					// anything after the first element of Body is skipped
					while (xp.nextTag() == XmlPullParser.START_TAG) {
						readElement(xp);
					}
				}
			} else {
				readElement(xp); // Header and anything else: skipped
			}
		}
	}

	/**
	 * Reads the element the parser is on, up to its end tag: an element with child elements
	 * becomes a SoapObject (one property per child), any other element its text.
	 */
	static Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
		SoapObject so = null;
		StringBuilder text = new StringBuilder();
		String namespace = xp.getNamespace();
		String name = xp.getName();
		int type;
		while ((type = xp.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG) {
				if (so == null) {
					so = new SoapObject(namespace, name);
				}
				String childName = xp.getName();
				so.addProperty(childName, readElement(xp));
			} else if (type == XmlPullParser.TEXT) {
				text.append(xp.getText());
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document", xp, null);
			}
		}
		if (so != null) {
			return so;
		}
		// an element holding only text: a primitive value, kept as String
		return text.toString();
	}
}
