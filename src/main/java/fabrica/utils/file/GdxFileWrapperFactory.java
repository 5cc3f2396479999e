/*
 * Produces libGDX-backed wrappers; storage files follow the external-then-local rule in FileUtils.
 */
package fabrica.utils.file;

import fabrica.utils.FileWrapper;

import java.io.IOException;

public class GdxFileWrapperFactory implements FileWrapperFactory
{
	public GdxFileWrapperFactory()	{}

	@Override
	public FileWrapper create(String filename, boolean isInternal)
	{
		return new GdxFile(filename, isInternal);
	}

	@Override
	public FileWrapper storage(String filename)
	{
		try
		{
			return new GdxFile(FileUtils.getStorageFile(filename));
		}
		catch(IOException e)
		{
			// The checked IOException becomes unchecked, with the filename as its message, so the
			// interface's signature is kept.
			throw new RuntimeException(filename, e);
		}
	}
}
