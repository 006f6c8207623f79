/*
 * Parses a raw service answer into T, throwing FaceException when it cannot.
 */
package face.utils;

import com.talrolor.idl.exception.FaceException;

/**
 * Turns a service answer into its result object.
 */
public interface Parser<T> {
    T parse(String data) throws FaceException;
}
