/*
 * Mutable holder for a user's point summary: available and used point counts, a market name, a
 * list of club point entries, a wallet amount and a lottery flag, each read and written through
 * accessors that do no checking.
 */
package project.taral.ir.Nasb.ViewModel;

import java.util.List;

public class UserActionPointViewModel {
    private int AvailablePoints;
    private int UsedPoints;
    private String MarketName;
    /**
     * The field shares its name with its element type; the accessors below write that type fully
     * qualified, which names the same class.
     */
    private List<CustomerClubPointViewModels> CustomerClubPointViewModels;
    private double UserWallet;
    /**
     * Read and written through isLottery and setLottery; false until set.
     */
    private boolean IsLottery;

    public int getAvailablePoints() {
        return AvailablePoints;
    }

    public void setAvailablePoints(int availablePoints) {
        AvailablePoints = availablePoints;
    }

    public int getUsedPoints() {
        return UsedPoints;
    }

    public void setUsedPoints(int usedPoints) {
        UsedPoints = usedPoints;
    }


    public String getMarketName() {
        return MarketName;
    }

    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public List<project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels> getCustomerClubPointViewModels() {
        return CustomerClubPointViewModels;
    }

    public void setCustomerClubPointViewModels(List<project.taral.ir.Nasb.ViewModel.CustomerClubPointViewModels> customerClubPointViewModels) {
        CustomerClubPointViewModels = customerClubPointViewModels;
    }


    public double getUserWallet() {
        return UserWallet;
    }

    public void setUserWallet(double userWallet) {
        UserWallet = userWallet;
    }

    public boolean isLottery() {
        return IsLottery;
    }

    public void setLottery(boolean lottery) {
        IsLottery = lottery;
    }

}
