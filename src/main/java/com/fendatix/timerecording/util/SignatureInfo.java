/*
 * Builds a text report with one line for each installed package from a fixed list of five. Each
 * line holds the SHA-1 of the public key from that package's first signing certificate, in
 * lowercase hex. Packages that are not installed are left out, and certificate parsing or digest
 * errors show up as exception text in place of the hash. The report builder is an instance field,
 * so each further call on the same instance appends the lines again.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureInfo {

	PackageManager packageManager;

	public SignatureInfo(Context ctx) {
		this.packageManager = ctx.getPackageManager();
	}

	StringBuilder result = new StringBuilder();

	public final String getSignatureReport() {
		appendSignature("Free","com.fendatix.timerecording");
		appendSignature("Pro ","com.fendatix.timerecording.pro");
		appendSignature("Pl3 ","com.fendatix.timerec.plugin3");
		appendSignature("Pl4 ","com.fendatix.timerec.plugin4");
		appendSignature("Pl5 ","com.fendatix.timerec.plugin5");
		return result.toString();
	}

	private void appendSignature(final String prefix, final String packageName) {
		String val = getCertificateHash(packageName);
		if (val != null) {
			result.append( prefix + ": " + val + "\n" );
		}
	}

	private String getCertificateHash(String packageName) {
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException nnfe) {
			return null;
		}
		// Only the first entry of signatures is used.
		byte[] certificateBytes = packageInfo.signatures[0].toByteArray();
		InputStream certificateStream = new ByteArrayInputStream(certificateBytes);

		CertificateFactory certificateFactory = null;
		try {
			certificateFactory = CertificateFactory.getInstance("X509");
		} catch (CertificateException c) {
			c.printStackTrace();
		}

		// Read the stream
		X509Certificate certificate = null;
		try {
			certificate = (X509Certificate) certificateFactory.generateCertificate(certificateStream);
		} catch (CertificateException c) {
			return c.toString();
		}

		String result = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			// The digest covers the encoded public key, not the whole certificate, so the same key
			// in another certificate gives the same value.
			byte[] publicKey = messageDigest.digest(certificate.getPublicKey().getEncoded());
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < publicKey.length; i++) {
				// Example: byte 0x0A gives "a", padded to "0a", and byte -1 masks to 255, giving
				// "ff"; the 20-byte digest yields 40 characters.
				String appendString = Integer.toHexString(0xFF & publicKey[i]);
				if (appendString.length() == 1) {
					hex.append("0");
				}
				hex.append(appendString);
			}
			result = hex.toString();
		} catch (NoSuchAlgorithmException e1) {
			result = e1.toString();
		}
		return result;
	}

}
