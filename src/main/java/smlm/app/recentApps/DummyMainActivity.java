/*
 * Subclass of MainActivity that adds no members of its own.
 */
package smlm.app.recentApps;

public class DummyMainActivity extends MainActivity { }
