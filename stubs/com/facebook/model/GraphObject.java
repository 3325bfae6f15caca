// Stand-in for the Facebook SDK's GraphObject, written for this project.
package com.facebook.model;

public interface GraphObject {
	Object getProperty(String name);
}
