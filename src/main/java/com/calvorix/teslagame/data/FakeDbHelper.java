/*
 * An empty abstract type; only subclasses of it can be instantiated.
 */
package com.calvorix.teslagame.data;

public abstract class FakeDbHelper {
}
