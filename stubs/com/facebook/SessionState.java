// Stand-in for the Facebook SDK's SessionState, written for this project.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED
}
