// Plain stand-in for the vivo push SDK's pass-through message, not the real one. The app only hands
// it back to the receiver base class, so it carries nothing here.
package com.vivo.push.model;

public class UnvarnishedMessage {
}
