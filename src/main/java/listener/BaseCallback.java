package listener;

/** The action of an ActionDialog's neutral button. */
public abstract class BaseCallback {

  /** Runs when the button is clicked, before the dialog closes. */
  public abstract void onCallback();
}
