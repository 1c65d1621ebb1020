/*
 * Stands in for the sign-in service outside the app: signs in as a user the replacement server
 * knows (stubs/resources/stubserver/app-backend.json) by handing the app that user's token, which
 * the app keeps as every sign-in leaves it (AppUserInfoUitl.saveAuthToken).
 */
package signin;

import com.app.shanghai.metro.utils.AppUserInfoUitl;

public final class SignInService {

    private SignInService() {
    }

    public static void signIn(String authToken) {
        AppUserInfoUitl.getInstance().saveAuthToken(authToken);
    }
}
