/*
 * Creates FileWrapper objects, letting each backend decide how a filename maps onto storage.
 */
package fabrica.utils.file;

import fabrica.utils.FileWrapper;

public interface FileWrapperFactory
{
	public FileWrapper create(String filename, boolean isInternal);
	public FileWrapper storage(String filename);
}
