package com.evradex.model.xml;

/**
 * Joins the text of one element that a SAX parser hands over in several characters() calls. A
 * print parser sets its state back to idle once it has stored a leaf's text; a later chunk before
 * the next tag then belongs to the same leaf, and the whole text so far is stored again.
 */
public class SaxTextJoiner {
	private final int idle;
	private int state;		// state of the leaf whose text is being joined
	private final StringBuilder text = new StringBuilder();

	public SaxTextJoiner(int idle) {
		this.idle = idle;
		this.state = idle;
	}

	/**
	 * Adds a chunk and returns the state that it belongs to: currentState, or, when that is idle,
	 * the leaf still being joined. A new state starts a new text.
	 */
	public int add(int currentState, char[] ch, int start, int length) {
		if (currentState == idle && state != idle) {
			currentState = state;
		} else {
			state = currentState;
			text.setLength(0);
		}
		text.append(ch, start, length);
		return currentState;
	}

	/** The text joined so far. */
	public String text() {
		return text.toString();
	}

	/** Ends the join at a tag, so that the whitespace between tags joins no leaf. */
	public void reset() {
		state = idle;
	}
}
