/*
 * Empty model that satisfies MailWebContract.Model and holds no state.
 */
package com.talrolor.talrolor_mail.ui.mail;

public class MailWebModel implements MailWebContract.Model {
}
