// Stand-in for the Facebook SDK's FacebookRequestError, written for this project.
package com.facebook;

public class FacebookRequestError {
	FacebookRequestError() {
	}
}
