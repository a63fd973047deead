/*
 * Camera2 state with no request in progress: turning on moves to the torch-on state, and a process
 * resume moves to the torch-off state. Disconnects are ignored.
 */
package com.core.flashlight.flashlight.v23;

class OffState extends LifecycleFlashlight {

    @Override
    public void onDisconnected() {
    }

    @Override
    protected boolean usesCamera2() {
        return false;
    }

    @Override
    protected void onTurnOn() {
        transitionTo(new TorchOnState());
    }

    @Override
    protected void onTurnOff() {
    }

    @Override
    protected void onResume() {
        transitionTo(new TorchOffState());
    }

}
