package calrevex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the registered user's details in SharedPreferences.
 */
public class SessionManager {
	private static final String PREF_NAME = "UserSession";
	SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setRegistration(String name, String email, String no, String city) {
		pref.edit().putString("name", name).putString("email", email)
				.putString("no", no).putString("city", city).commit();
	}

	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("name", pref.getString("name", null));
		user.put("email", pref.getString("email", null));
		user.put("no", pref.getString("no", null));
		user.put("city", pref.getString("city", null));
		return user;
	}
}
