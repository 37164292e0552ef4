// Stand-in for the Paytm easypay (AppInvoke) SDK's constants, which no registry serves.
package easypay.appinvoke.manager;

public class Constants {
    public static final boolean DEV_MODE = false;
}
