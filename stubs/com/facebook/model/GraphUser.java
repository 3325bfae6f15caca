// Stand-in for the Facebook SDK's GraphUser, written for this project.
package com.facebook.model;

public interface GraphUser extends GraphObject {
}
