package com.sap.mobile.lib.supportability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A BufferedReader which imposes a fixed maximum length to its input lines.
 * A custom implementation of BufferedReader is necessary, because the inbuilt
 * BufferedReader.readLine() may insert arbitrarily lengthy lines to the heap
 * until reading can advance past an end-of-line marker. Thus a corrupt input
 * which lacks(or contains malformed) end-of-line markers will have a
 * significant performance/resource consumption impact on users of the standard
 * BufferedReader.
 *
 */
@Deprecated
public class BoundedBufferedReader extends BufferedReader {
	/**
	 * Maximum length (in number of characters in the input character stream) of
	 * a line that this reader will accept as its input. If a longer line is
	 * encountered, BufferedReader.readLine() will throw a corresponding
	 * IOException.
	 */
	public static final int MAX_LINE_SIZE = 50 * 1024; // 50k
	/**
	 * Characters taken from the underlying reader per pass. Every break found in one pass is split
	 * out, so a single readLine call may queue several lines.
	 */
	public static final int LINE_BUF_SIZE = 1024;

	/**
	 * If not null, contains some newly read input characters from the input
	 * character stream which did not contain a line break yet.
	 */
	public StringBuilder unfinishedLine;

	/**
	 * If not null, contains one or more already read complete input lines from
	 * the input character stream.
	 */
	public List<String> finishedLineQueue;

	/**
	 * True if the last pass ended with a \r, so a \n starting the next pass
	 * belongs to the same line break.
	 */
	private boolean skipLF;

	/**
	 * Creates a buffering character-input stream that uses an input buffer of
	 * the specified size.
	 *
	 * @param in
	 *            A Reader
	 * @param sz
	 *            Input-buffer size
	 *
	 * @exception IllegalArgumentException
	 *                If sz is <= 0
	 */
	public BoundedBufferedReader(Reader in, int sz) {
		super(in, sz);
	}

	/**
	 * Creates a buffering character-input stream that uses a default-sized
	 * input buffer.
	 *
	 * @param in
	 *            A Reader
	 */
	public BoundedBufferedReader(Reader in) {
		super(in);
	}

	@Override
	public String readLine() throws IOException {
		String line = null;
		// Lines split out of an earlier pass are served first and in order, before any further
		// input is read.
		if (finishedLineQueue != null && !finishedLineQueue.isEmpty()) {
			// decapitate the queue and return the head
			Iterator<String> it = finishedLineQueue.iterator();
			line = it.next();
			it.remove();
		} else {
			char[] lineBuf = new char[LINE_BUF_SIZE];
			// Read until we have reached enough input for at least one full
			// line, or the end of input is reached
			for (int lineBeginPos = -1, lineEndPos, bufFullness; (bufFullness = super
					.read(lineBuf)) >= 0;) {
				// Runs one step past the last character so that the text after the final break of
				// this pass can be kept as the unfinished tail.
				lineBeginPos = (skipLF && bufFullness > 0 && lineBuf[0] == '\n') ? 1 : 0;
				skipLF = skipLF && bufFullness == 0;
				for (lineEndPos = lineBeginPos; lineEndPos <= bufFullness; ++lineEndPos) {
					if (lineEndPos < bufFullness) {
						if (lineBuf[lineEndPos] == '\n'
								|| lineBuf[lineEndPos] == '\r') {
							String partialOrFullLine = new String(lineBuf,
									lineBeginPos, lineEndPos - lineBeginPos);
							if (unfinishedLine != null) {
								if (unfinishedLine.length()
										+ partialOrFullLine.length() > MAX_LINE_SIZE) {
									// line length limit exceeded
									throw new IOException(
											"Input line is longer than the allowed "
													+ MAX_LINE_SIZE
													+ " characters.");
								}
								unfinishedLine.append(partialOrFullLine);
								line = unfinishedLine.toString();
								unfinishedLine = null;
							} else if (line == null) {
								line = partialOrFullLine;
							} else {
								if (finishedLineQueue == null) {
									finishedLineQueue = new LinkedList<String>();
								}
								finishedLineQueue.add(partialOrFullLine);
							}
							// A bare \r, a bare \n, and a \r\n pair within one pass each end
							// exactly one line.
							lineBeginPos = lineEndPos + 1; // handle all-Win
															// EOL sequence
							// (i.e. \r\n)
							if (lineBuf[lineEndPos] == '\r'
									&& lineEndPos + 1 < bufFullness
									&& lineBuf[lineEndPos + 1] == '\n') {
								++lineBeginPos;
								++lineEndPos;
							}
							skipLF = lineBuf[lineEndPos] == '\r'
									&& lineEndPos + 1 == bufFullness;
						}
					} else if (lineEndPos > lineBeginPos) { // Reached end of a full
													// bufFullness with a
													// partial line
						// Partial remaining line found, queuing it
						if (unfinishedLine == null) {
							unfinishedLine = new StringBuilder();
						}
						// The limit is checked whenever text is carried over a pass boundary. Text
						// between two breaks of one pass is at most LINE_BUF_SIZE characters.
						if (unfinishedLine.length() + lineEndPos - lineBeginPos > MAX_LINE_SIZE) {
							throw new IOException(
									"Input line is longer than the allowed "
											+ MAX_LINE_SIZE + " characters.");
						}
						unfinishedLine.append(lineBuf, lineBeginPos, lineEndPos
								- lineBeginPos);
					}
				}
				// Stop after the first complete line. Later lines of this pass are already queued
				// and the tail is kept, so no input is dropped.
				if (line != null) {
					break;
				}
			}
			// At end of input, a tail without a break becomes the final line. With no tail and an
			// empty queue, null signals end of input as BufferedReader does.
			if (line == null && unfinishedLine != null) {
				// failsafe case covering bufFullness < 0 (since EOF is reached before
				// \r or \n)
				line = unfinishedLine.toString();
				unfinishedLine = null;
			}
		}

		return line;
	}
}
