/*
 * Holds a single int wallet value, 0 until setWallet is called.
 */
package project.taral.ir.Nasb.ViewModel;

public class WalletViewModel {
    private int Wallet;

    public int getWallet() {
        return Wallet;
    }

    public void setWallet(int wallet) {
        Wallet = wallet;
    }
}
