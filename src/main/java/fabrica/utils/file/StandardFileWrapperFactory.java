/*
 * Builds java.io.File-backed wrappers; both methods treat the name as a plain path.
 */
package fabrica.utils.file;

import fabrica.utils.FileWrapper;

public class StandardFileWrapperFactory implements FileWrapperFactory
{
	public StandardFileWrapperFactory()	{}

	@Override
	public FileWrapper create(String filename, boolean isInternal)
	{
		// isInternal is ignored, so internal and other files resolve the same way.
		return new StandardFileWrapper(filename);
	}

	@Override
	public FileWrapper storage(String filename)
	{
		return new StandardFileWrapper(filename);
	}
}
