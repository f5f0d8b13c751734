/*
 * Implements XLogDelegate for plain JVM use by printing every call to standard output as a level
 * tag, the tag in brackets, then the content. Throwable overloads append a comma and the stack
 * frames produced by convertThrowable.
 */
package com.dalsaria.xlog;

public class XLogDelegateJava implements XLogDelegate {

	@Override
	public void d(String tag, String content) {
		// For example, d("Net", "ok") prints [D][Net]ok; a null tag or content is printed as the
		// text null by string concatenation.
		System.out.println("[D][" + tag + "]" + content);
	}

	@Override
	public void e(String tag, String content) {
		System.out.println("[E][" + tag + "]" + content);

	}

	@Override
	public void i(String tag, String content) {
		System.out.println("[I][" + tag + "]" + content);

	}

	@Override
	public void v(String tag, String content) {
		System.out.println("[V][" + tag + "]" + content);
	}

	@Override
	public void w(String tag, String content) {
		System.out.println("[W][" + tag + "]" + content);

	}

	@Override
	public void wtf(String tag, String content) {
		System.out.println("[WTF][" + tag + "]" + content);

	}

	@Override
	public void d(String tag, String content, Throwable tr) {
		// With a null tr, convertThrowable returns null, so the line ends with ", null".
		System.out.println("[D][" + tag + "]" + content + ", " + convertThrowable(tr));
	}

	@Override
	public void e(String tag, String content, Throwable tr) {
		System.out.println("[E][" + tag + "]" + content + ", " + convertThrowable(tr));
	}

	@Override
	public void i(String tag, String content, Throwable tr) {
		System.out.println("[I][" + tag + "]" + content + ", " + convertThrowable(tr));
	}

	@Override
	public void v(String tag, String content, Throwable tr) {
		System.out.println("[V][" + tag + "]" + content + ", " + convertThrowable(tr));

	}

	@Override
	public void w(String tag, String content, Throwable tr) {
		System.out.println("[W][" + tag + "]" + content + ", " + convertThrowable(tr));
	}

	@Override
	public void wtf(String tag, String content, Throwable tr) {
		System.out.println("[WTF][" + tag + "]" + content + ", " + convertThrowable(tr));
	}

	@Override
	public void w(String tag, Throwable tr) {
		System.out.println("[W][" + tag + "]" + convertThrowable(tr));
	}

	@Override
	public void wtf(String tag, Throwable tr) {
		System.out.println("[WTF][" + tag + "]" + convertThrowable(tr));
	}

	/**
	 * Builds text from the stack frames only, one per line, each followed by a newline; the
	 * exception message, type and cause are not included. A throwable with an empty stack trace
	 * yields an empty string.
	 */
	private String convertThrowable(Throwable tr) {
		if (tr == null) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder();
		StackTraceElement[] stackTrace = tr.getStackTrace();
		for (StackTraceElement stackTraceElement : stackTrace) {
			stringBuilder.append(stackTraceElement.toString());
			stringBuilder.append("\n");
		}
		return stringBuilder.toString();
	}
}
