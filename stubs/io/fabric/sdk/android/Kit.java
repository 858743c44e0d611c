// Stand-in for Fabric's (io.fabric.sdk.android, not served) base of its kits.
package io.fabric.sdk.android;

public abstract class Kit {
}
