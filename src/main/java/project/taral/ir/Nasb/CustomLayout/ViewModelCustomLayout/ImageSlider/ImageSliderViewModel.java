/*
 * Model for an image slider: an ordered list of slide items plus the normal and the selected
 * bullet colours. Callers build it with the colours, fill it with AddImageItemSlider, then read
 * items back by count and position. Clear empties the list but keeps the colours.
 */
package project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderViewModel
{

    private int BulletColor = 0;
    private int SelectedBulletColor = 0;

    /**
     * Package-private and created in the constructor, so it is non-null for every instance; the
     * order of insertion is the slide order.
     */
    List<ImageItemSliderViewModel> ImageItemSliderViewModelList = null;

    public ImageSliderViewModel(int bulletColor ,int selectedBulletColor)
    {
        ImageItemSliderViewModelList = new ArrayList<>();

        BulletColor = bulletColor;
        SelectedBulletColor = selectedBulletColor;
    }

    /**
     * Appends without any checks, so duplicates and null items are kept.
     */
    public void AddImageItemSlider (ImageItemSliderViewModel imageItemSliderViewModel)
    {
        ImageItemSliderViewModelList.add(imageItemSliderViewModel);
    }

    public void Clear()
    {
        ImageItemSliderViewModelList.clear();
    }

    public int GetCount()
    {
        return ImageItemSliderViewModelList.size();
    }

    /**
     * Returns null when the list is empty. Otherwise Position must lie from 0 to GetCount() - 1;
     * any other value makes the list throw IndexOutOfBoundsException.
     */
    public ImageItemSliderViewModel GetImageItemSlider(int Position)
    {
        ImageItemSliderViewModel imageItemSliderViewModel = null;

        if(ImageItemSliderViewModelList.size() > 0)
        {
            imageItemSliderViewModel = ImageItemSliderViewModelList.get(Position);
        }
        return  imageItemSliderViewModel;
    }

    public int getBulletColor() {
        return BulletColor;
    }

    public void setBulletColor(int bulletColor) {
        BulletColor = bulletColor;
    }

    public int getSelectedBulletColor() {
        return SelectedBulletColor;
    }

    public void setSelectedBulletColor(int selectedBulletColor) {
        SelectedBulletColor = selectedBulletColor;
    }
}
