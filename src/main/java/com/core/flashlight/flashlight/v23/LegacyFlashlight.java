package com.core.flashlight.flashlight.v23;

class LegacyFlashlight extends LifecycleFlashlight {
  @Override
  protected boolean usesCamera2() {
    return false;
  }

  @Override
  protected void onTurnOn() {
    // nothing to do
  }

  @Override
  protected void onTurnOff() {
    transitionTo(new TorchOffState());
  }

  /**
   * A disconnect does nothing. Resuming always moves on to the torch-on state.
   */
  @Override
  public void onDisconnected() {

  }

  @Override
  protected void onResume() {
    transitionTo(new TorchOnState());
  }
}
