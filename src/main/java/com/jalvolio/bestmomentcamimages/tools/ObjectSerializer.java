/*
 * Converts a Serializable to Java serialization bytes and then to single-line Base64; deserialize
 * reverses both steps.
 */
package com.jalvolio.bestmomentcamimages.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Turns a Serializable into a String that SharedPreferences can keep, and back. */
public class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// Closed before the bytes are taken, so everything the stream buffered is flushed into
		// them.
		out.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/** Null for an empty string; IOException for one that holds no serialized object. */
	public static Object deserialize(String str) throws IOException {
		// A null or empty string, such as an unset preference, gives null rather than an error.
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (IllegalArgumentException | ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
