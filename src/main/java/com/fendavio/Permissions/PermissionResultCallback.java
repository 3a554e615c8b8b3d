/*
 * Reports a permission request's outcome as granted, partly granted with the granted list, denied,
 * or never-ask-again, each with its request code.
 */
package com.fendavio.Permissions;

import java.util.ArrayList;

public interface PermissionResultCallback {
    public void PermissionGranted(int request_code);
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);
    public void PermissionDenied(int request_code);
    public void NeverAskAgain(int request_code);



}
