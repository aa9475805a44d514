package action;

/** The action of an ActionDialog's negative button. */
public abstract class Action {

  /** Set when failures of the update installer are to be printed; null keeps them quiet. */
  public static Boolean logEnabled;

  /** Runs when the button is clicked, before the dialog closes. */
  public abstract void perform();
}
