/*
 * Filled through setters and read by three dialogs. GrantedPermissionXDialog reads the open
 * content, granted content, drawable and grant right text. ContentAndTitleDialog and
 * DeniedPermissionXDialog read the denied title, denied content and left text.
 */
package com.jz.basic.tools.permissionx.bean;

/** The texts and icon that the permission dialogs show for one request. */
public class PermissionBean {
    /**
     * Body text of the granted dialog.
     */
    private String grantedPermContent;
    /**
     * Title of the granted dialog.
     */
    private String openPermContent;
    /**
     * A drawable resource id. 0 means no icon, and the granted dialog then leaves its icon view as
     * laid out.
     */
    private int openPermDrawable;
    private String deniedPermistitle;
    private String deniedPermisContent;
    /**
     * Left button text for the denied dialogs. An empty value keeps the layout's own label.
     */
    private String deniedLeftText;
    /**
     * Right button text for the granted dialog. An empty value falls back to the dialog's built-in
     * label.
     */
    private String grantRightText;

    public String getGrantedPermContent() {
        return grantedPermContent;
    }

    public void setGrantedPermContent(String grantedPermContent) {
        this.grantedPermContent = grantedPermContent;
    }

    public String getOpenPermContent() {
        return openPermContent;
    }

    public void setOpenPermContent(String openPermContent) {
        this.openPermContent = openPermContent;
    }

    public int getOpenPermDrawable() {
        return openPermDrawable;
    }

    public void setOpenPermDrawable(int openPermDrawable) {
        this.openPermDrawable = openPermDrawable;
    }

    public String getDeniedPermistitle() {
        return deniedPermistitle;
    }

    public void setDeniedPermistitle(String deniedPermistitle) {
        this.deniedPermistitle = deniedPermistitle;
    }

    public String getDeniedPermisContent() {
        return deniedPermisContent;
    }

    public void setDeniedPermisContent(String deniedPermisContent) {
        this.deniedPermisContent = deniedPermisContent;
    }

    public String getDeniedLeftText() {
        return deniedLeftText;
    }

    public void setDeniedLeftText(String deniedLeftText) {
        this.deniedLeftText = deniedLeftText;
    }

    public String getGrantRightText() {
        return grantRightText;
    }

    public void setGrantRightText(String grantRightText) {
        this.grantRightText = grantRightText;
    }
}
