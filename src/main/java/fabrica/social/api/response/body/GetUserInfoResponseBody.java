package fabrica.social.api.response.body;

/**
 * The user a session belongs to: the same record as the sign-in reply.
 */
public class GetUserInfoResponseBody extends SignInResponseBody {
}
