/*
 * Holds a static MyActivity reference for global access, plus fixed string constants for a sharing
 * message and login/logout status.
 */
package org.telmefen.twitter;

public final class Global {
	
	public static com.cyreto.MyActivity myActivityObj;
	
	public static final class Status {
	
		public final static String SHARING_MESSAGE = "message for share.";
		public final static String LOGIN_SUCESS = "log_in_success";
		public final static String LOGIN_ABORT_ERROR = "login_abort_error";
		public final static String LOGOUT_SUCESS = "log_out_success";
	}

}
