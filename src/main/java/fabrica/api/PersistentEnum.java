package fabrica.api;

/**
 * Implemented by enums whose numeric id is persisted instead of the enum constant.
 */
public interface PersistentEnum
{
	/**
	 * Get an id for this enum.
	 * <p/>
	 * Must be unique for a given type of enum.
	 * Actually, must be unique for the enum as a whole, as we only persist the id (and not the type of enum).
	 *
	 * @return id for this enum.
	 */
	int getId();
}
