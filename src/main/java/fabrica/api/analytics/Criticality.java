package fabrica.api.analytics;

/**
 * Lower numbers mean higher priority: CRITICAL is 0 and LOW is 300.
 */
public class Criticality
{
	// low priority log messages.
	public static final int LOW = 300;

	// "normal" priority log messages.
	public static final int NORMAL = 200;

	// "high" priority logs.
	public static final int HIGH = 100;

	// "critical" priority logs.
	public static final int CRITICAL = 0;
}
