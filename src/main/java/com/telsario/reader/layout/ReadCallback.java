package com.telsario.reader.layout;

/**
 * Lets layout code show a message to the user, with or without a title.
 */
public interface ReadCallback {
	void showMessage(String msg);

	void showMessageWithTitle(String title, String msg);
}
