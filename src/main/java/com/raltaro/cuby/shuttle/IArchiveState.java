/*
 * Declares an archive-state type whose only listed member is toString.
 */
package com.raltaro.cuby.shuttle;

public interface IArchiveState {

	public abstract String toString();
}
