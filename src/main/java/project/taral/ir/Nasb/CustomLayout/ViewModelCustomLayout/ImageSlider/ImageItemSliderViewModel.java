/*
 * Immutable data for one slide: an image URL, title and description text, and their colours as int
 * values such as Color.WHITE or 0xffeeeeee. Constructor values are stored as given, so a null
 * title or description replaces the empty-string default.
 */
package project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider;

public class ImageItemSliderViewModel
{

    private String ImageUrl;
    private String Title = "";
    private String Description = "";
    private int TitleColor = 0;
    private int DescriptionColor = 0;

    public ImageItemSliderViewModel(String imageUrl, String title, String description, int titleColor,int descriptionColor)
    {
        ImageUrl = imageUrl;
        Title = title;
        Description = description;
        TitleColor = titleColor;
        DescriptionColor = descriptionColor;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getTitleColor() {
        return TitleColor;
    }

    public int getDescriptionColor() {
        return DescriptionColor;
    }
}
