/*
 * Lets a caller start whatever data loading the implementing class performs.
 */
package project.taral.ir.Nasb.Share;

public interface ILoadData {
    void LoadData();
}
