package com.mivorio.dev468896.app476465;

//Bill Pugh solution for singleton pattern
public final class Singleton {
	private Singleton() { }

	/**
	 * The holder class is loaded, and the instance created, only on first access, which the JVM
	 * makes thread safe.
	 */
	static final class SingletonHolder {
		public static final Singleton instance = new Singleton();
	}
}
