// Stand-in for the ksoap2-android library: a small working SOAP 1.2 client. The envelope type the
// callers create; SoapEnvelope does the writing and reading of SoapObject bodies.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
