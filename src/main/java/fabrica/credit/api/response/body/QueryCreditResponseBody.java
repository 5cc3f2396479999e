package fabrica.credit.api.response.body;

/**
 * The balance a credit query or spending leaves.
 */
public class QueryCreditResponseBody {
	private long creditBalance;

	public long getCreditBalance() {
		return creditBalance;
	}

	public void setCreditBalance(long creditBalance) {
		this.creditBalance = creditBalance;
	}

	@Override
	public String toString() {
		return "{creditBalance = " + creditBalance + "}";
	}
}
