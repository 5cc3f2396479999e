/*
 * Declares a file handle that hides which storage backs it: the base class only keeps the name
 * given at construction, as a public final field, and each subclass supplies every operation.
 */
package fabrica.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * A file on whichever storage a platform has (libGDX files or plain java.io).
 */
public abstract class FileWrapper {
	public final String filename;

	public FileWrapper(String filename) {
		this.filename = filename;
	}

	public abstract boolean exists();
	public abstract InputStream getInputStream() throws IOException;
	public abstract OutputStream getOutputStream() throws IOException;
	public abstract boolean mkdirs() throws IOException;
	/**
	 * getParent and child return wrappers of this same abstract type, so callers walk directories
	 * without knowing the platform.
	 */
	public abstract FileWrapper getParent() throws IOException;
	public abstract void replace(FileWrapper destFile);
	public abstract void delete();
	public abstract FileWrapper child(String childFilename);
	public abstract boolean deleteDirectory();
	public abstract List<FileWrapper> listFiles();
	public abstract String getName();
}
