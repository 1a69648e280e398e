/*
 * Fetches adverts from the advertise service and shows their pictures in an image slider on the
 * home page layout, or hides the slider frame when none apply. onCreateView reads the screen
 * position type and starts the request, passing this fragment as the ILoadService callback; the
 * service then calls LoadSuccess with the JSON body, or LoadError on failure. LoadSuccess parses a
 * Feedback wrapping a list of AdvertiseViewModel and keeps the adverts whose position fits the
 * position type. It turns their pictures into slider items and hands a one-row, one-cell model to
 * the LinearCoustomLayoutSlider. LoadError repeats the request once per fragment instance.
 */
package project.taral.ir.Nasb.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import project.taral.ir.Nasb.CustomLayout.LinearCoustomLayoutSlider;
import project.taral.ir.Nasb.CustomLayout.ShareCoustom.SourceScaleType;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.BombCellViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageItemSliderViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.ImageSliderViewModel;
import project.taral.ir.Nasb.CustomLayout.ViewModelCustomLayout.ImageSlider.MetroRowViewModel;
import project.taral.ir.Nasb.R;
import project.taral.ir.Nasb.Service.AdvertiseService;
import project.taral.ir.Nasb.Share.ILoadService;
import project.taral.ir.Nasb.Share.ServiceURL;
import project.taral.ir.Nasb.Share.Utilities;
import project.taral.ir.Nasb.ViewModel.AdvertiseViewModel;
import project.taral.ir.Nasb.ViewModel.Feedback;

public class AdvertiseFragment extends Fragment implements ILoadService

{
    /**
     * Cleared by the first LoadError, so at most one retry is sent per fragment instance; a
     * success does not reset it.
     */
    boolean FirstAttempt = true;

    /**
     * The inflated root, kept so LoadSuccess can find the slider view after onCreateView has
     * returned.
     */
    private View CurrentView;

    /**
     * Points at this fragment; it is given to AdvertiseService as the callback that receives
     * LoadSuccess or LoadError.
     */
    ILoadService iLoadService;
    ImageView test;
    /**
     * Set to GONE when the response has no list, has an empty list, or has no advert matching the
     * position type.
     */
    private FrameLayout FlippersFrameLayout;
    /**
     * Set by the first matching advert and never cleared in this class, so it stays true for later
     * LoadSuccess calls on the same instance.
     */
    private boolean HasMatchingAdvert = false;
    /**
     * Parallel arrays sized to the full advert list and indexed by each advert's list index.
     * Entries for adverts whose position does not match keep their defaults (0 or null). They are
     * rebuilt on each LoadSuccess that has a non-empty list.
     */
    private int Id[],Position[];
    private String[] Title,Description,Picture1,Picture2,Picture3;
    /**
     * Comes from Utilities.getPosition(). Only 1, 2 and 3 are handled; with a non-empty advert
     * list, any other value leaves the slider frame as inflated, neither filled nor hidden.
     */
    private int PositionType=0;

    /**
     * The cell holding the slider model; it is replaced on each LoadSuccess and added to the row
     * only when an advert matched.
     */
    BombCellViewModel<ImageSliderViewModel> CellFlipper = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // fragment_main_page must contain both FlippersFrameLayout and
        // MetroMenuCustomLayoutHomePage, because LoadSuccess looks up the latter later.
        CurrentView = inflater.inflate(R.layout.fragment_main_page, container, false);


        FlippersFrameLayout = CurrentView.findViewById(R.id.FlippersFrameLayout);

        // Set before the request starts, because the request is handed this reference and
        // LoadError reuses it for the retry.
        iLoadService = this;

        // Read before the request is sent, so the value is already in place when LoadSuccess runs.
        PositionType = Utilities.getPosition();
        try {

            AdvertiseService advertiseService = new AdvertiseService();
            // The request goes to ServiceURL.Advertise with "Client" appended. Any exception
            // thrown while starting it is ignored, and no retry follows from it.
            advertiseService.getAdvertise(iLoadService, ServiceURL.Advertise+"Client");

        }catch (Exception ex){}


        return CurrentView;
    }

    @Override
    public void onLowMemory()
    {

        // Adds no handling of its own and defers entirely to Fragment.
        super.onLowMemory();
    }

    @Override
    public <T> void LoadSuccess(T response)
    {

        List<String> urls = new ArrayList<>();


        // The row is scaled against the screen width with scale 2 and will hold exactly one cell,
        // the slider.
        MetroRowViewModel MetroRowFlipper = new MetroRowViewModel(SourceScaleType.ScreenWidth, 2);
        // Slider bullets are white normally and red for the selected one.
        ImageSliderViewModel Flipper = new ImageSliderViewModel(Color.WHITE, Color.RED);
        // The single cell spans one column.
        CellFlipper = new BombCellViewModel<>(1, Flipper);
        // The list given to setMetroMenu; it holds one row when an advert matches.
        List< MetroRowViewModel> MetroRowViewModelList = new ArrayList<>();
        try
        {

                Gson gson = new Gson();

                // The TypeToken keeps the nested generic type, which a plain class literal would
                // erase, so Gson builds AdvertiseViewModel elements rather than generic maps.
                Type type = new TypeToken< Feedback< List<AdvertiseViewModel>>>() {}.getType();

                // The response is expected to be the raw JSON string. Only JsonSyntaxException is
                // caught below; an empty body or a literal null gives a null Result.
                Feedback< List<AdvertiseViewModel>> Result = gson.fromJson((String) response, type);

                // Guards against a null Result before getValue is called.
                List<AdvertiseViewModel> advertiseViewModel = Result == null ? null : Result.getValue();

                // A null result or value, or an empty list, hides the slider frame.
                if(advertiseViewModel != null)
                {

                    if(advertiseViewModel.size() > 0) {
                        // All seven arrays get the full list length, so index i lines up with
                        // advert i even when earlier adverts were skipped.
                        Id = new int[advertiseViewModel.size()];
                        Position = new int[advertiseViewModel.size()];
                        Title = new String[advertiseViewModel.size()];
                        Description = new String[advertiseViewModel.size()];
                        Picture1 = new String[advertiseViewModel.size()];
                        Picture2 = new String[advertiseViewModel.size()];
                        Picture3 = new String[advertiseViewModel.size()];

                        // The three branches differ only in which advert positions count: type 1
                        // accepts 0, 1, 4 and 5; type 2 accepts 0, 3, 4 and 6; type 3 accepts 0,
                        // 2, 5 and 6. Position 0 matches every type.
                        if (PositionType == 1)
                        {


                            for (int i = 0 ; i < advertiseViewModel.size() ; i++)
                            {

                                // Each getPosition() value is checked against this type's set; for
                                // example, an advert at position 4 is kept here, while one at
                                // position 2 is skipped.
                                if (advertiseViewModel.get(i).getPosition() == 0 || advertiseViewModel.get(i).getPosition() == 1 || advertiseViewModel.get(i).getPosition() == 4|| advertiseViewModel.get(i).getPosition() == 5) {

                                    Id[i] = advertiseViewModel.get(i).getId();
                                    Position[i] = advertiseViewModel.get(i).getPosition();
                                    Title[i] = advertiseViewModel.get(i).getTitle();
                                    Description[i] = advertiseViewModel.get(i).getDescription();
                                    Picture1[i] = advertiseViewModel.get(i).getPicture1();
                                    Picture2[i] = advertiseViewModel.get(i).getPicture2();
                                    Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                    // A picture path starting with "~" is made absolute: its first
                                    // two characters are dropped and ServiceURL.Root is put in
                                    // front, so "~/Upload/a.jpg" becomes Root plus "Upload/a.jpg".
                                    // Other non-empty paths are used as given; null or empty ones
                                    // add no slide.
                                    if (Picture1[i] != null && !Picture1[i].equals("")) {
                                        if (Picture1[i].substring(0, 1).equals("~"))
                                            Picture1[i] = ServiceURL.Root + Picture1[i].substring(2);
                                        else
                                            Picture1[i] = advertiseViewModel.get(i).getPicture1();

                                        // Trimmed URLs are appended in the order Picture1,
                                        // Picture2, Picture3 for each advert, with adverts taken
                                        // in list order.
                                        urls.add(Picture1[i].trim());
                                    }

                                    if (Picture2[i] != null && !Picture2[i].equals("")) {
                                        if (Picture2[i].substring(0, 1).equals("~"))
                                            Picture2[i] = ServiceURL.Root + Picture2[i].substring(2);
                                        else
                                            Picture2[i] = advertiseViewModel.get(i).getPicture2();

                                        urls.add(Picture2[i].trim());
                                    }

                                    if (Picture3[i] != null && !Picture3[i].equals("")) {
                                        if (Picture3[i].substring(0, 1).equals("~"))
                                            Picture3[i] = ServiceURL.Root + Picture3[i].substring(2);
                                        else
                                            Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                        urls.add(Picture3[i].trim());
                                    }


                                    // Also set for a matching advert that has no usable picture;
                                    // if that is the only match, the slider is shown with no
                                    // items.
                                    HasMatchingAdvert = true;

                                }
                            }
                            // One slide is made per collected URL, with an empty title and
                            // description, a white title colour and a 0xffeeeeee description
                            // colour. For example, two matching adverts with three pictures and
                            // one picture give four slides.
                            for (int i = 0; i < urls.size(); i++)
                                Flipper.AddImageItemSlider(new ImageItemSliderViewModel(urls.get(i).trim(), "", "", Color.WHITE, 0xffeeeeee));

                            // Only when an advert matched is the cell added to the row and the row
                            // handed to the slider view; otherwise the whole frame is hidden.
                            if (HasMatchingAdvert) {
                                MetroRowFlipper.AddCell(CellFlipper);
                                MetroRowViewModelList.add(MetroRowFlipper);

                                // Looked up in the inflated root, so CurrentView must still be the
                                // fragment's view when the response arrives.
                                LinearCoustomLayoutSlider metroMainPage = CurrentView.findViewById(R.id.MetroMenuCustomLayoutHomePage);

                                // The layout view receives the list holding the one row.
                                metroMainPage.setMetroMenu(MetroRowViewModelList);

                            } else {
                                FlippersFrameLayout.setVisibility(View.GONE);
                            }

                        }
                        else if (PositionType == 2) {

                            // Follows the same steps as type 1, using the position set 0, 3, 4 and
                            // 6.
                            for (int i = 0 ; i < advertiseViewModel.size() ; i++)
                            {

                                // Position 4 is shared with type 1 and position 6 with type 3.
                                if (advertiseViewModel.get(i).getPosition() == 0 || advertiseViewModel.get(i).getPosition() == 3 || advertiseViewModel.get(i).getPosition() == 6|| advertiseViewModel.get(i).getPosition() == 4) {

                                    Id[i] = advertiseViewModel.get(i).getId();
                                    Position[i] = advertiseViewModel.get(i).getPosition();
                                    Title[i] = advertiseViewModel.get(i).getTitle();
                                    Description[i] = advertiseViewModel.get(i).getDescription();
                                    Picture1[i] = advertiseViewModel.get(i).getPicture1();
                                    Picture2[i] = advertiseViewModel.get(i).getPicture2();
                                    Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                    // The same "~" rewrite as in type 1: the first two characters
                                    // are replaced by ServiceURL.Root.
                                    if (Picture1[i] != null && !Picture1[i].equals("")) {
                                        if (Picture1[i].substring(0, 1).equals("~"))
                                            Picture1[i] = ServiceURL.Root + Picture1[i].substring(2);
                                        else
                                            Picture1[i] = advertiseViewModel.get(i).getPicture1();

                                        urls.add(Picture1[i].trim());
                                    }

                                    if (Picture2[i] != null && !Picture2[i].equals("")) {
                                        if (Picture2[i].substring(0, 1).equals("~"))
                                            Picture2[i] = ServiceURL.Root + Picture2[i].substring(2);
                                        else
                                            Picture2[i] = advertiseViewModel.get(i).getPicture2();

                                        urls.add(Picture2[i].trim());
                                    }

                                    if (Picture3[i] != null && !Picture3[i].equals("")) {
                                        if (Picture3[i].substring(0, 1).equals("~"))
                                            Picture3[i] = ServiceURL.Root + Picture3[i].substring(2);
                                        else
                                            Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                        urls.add(Picture3[i].trim());
                                    }

                                    HasMatchingAdvert = true;

                                }
                            }
                            // Builds one slide per collected URL, as in type 1.
                            for (int i = 0; i < urls.size(); i++)
                                Flipper.AddImageItemSlider(new ImageItemSliderViewModel(urls.get(i).trim(), "", "", Color.WHITE, 0xffeeeeee));

                            // Shows the row when something matched, otherwise hides the frame, as
                            // in type 1.
                            if (HasMatchingAdvert) {
                                MetroRowFlipper.AddCell(CellFlipper);
                                MetroRowViewModelList.add(MetroRowFlipper);

                                LinearCoustomLayoutSlider metroMainPage = CurrentView.findViewById(R.id.MetroMenuCustomLayoutHomePage);

                                metroMainPage.setMetroMenu(MetroRowViewModelList);

                            } else {
                                FlippersFrameLayout.setVisibility(View.GONE);
                            }

                        }
                        else if (PositionType == 3) {

                            // Follows the same steps as type 1, using the position set 0, 2, 5 and
                            // 6.
                            for (int i = 0 ; i < advertiseViewModel.size() ; i++)
                            {

                                // Position 2 appears only in this set, just as 1 appears only for
                                // type 1 and 3 only for type 2.
                                if (advertiseViewModel.get(i).getPosition() == 0 || advertiseViewModel.get(i).getPosition() == 2 || advertiseViewModel.get(i).getPosition() == 6|| advertiseViewModel.get(i).getPosition() == 5) {

                                    Id[i] = advertiseViewModel.get(i).getId();
                                    Position[i] = advertiseViewModel.get(i).getPosition();
                                    Title[i] = advertiseViewModel.get(i).getTitle();
                                    Description[i] = advertiseViewModel.get(i).getDescription();
                                    Picture1[i] = advertiseViewModel.get(i).getPicture1();
                                    Picture2[i] = advertiseViewModel.get(i).getPicture2();
                                    Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                    // The same "~" rewrite as in the other branches.
                                    if (Picture1[i] != null && !Picture1[i].equals("")) {
                                        if (Picture1[i].substring(0, 1).equals("~"))
                                            Picture1[i] = ServiceURL.Root + Picture1[i].substring(2);
                                        else
                                            Picture1[i] = advertiseViewModel.get(i).getPicture1();

                                        urls.add(Picture1[i].trim());
                                    }

                                    if (Picture2[i] != null && !Picture2[i].equals("")) {
                                        if (Picture2[i].substring(0, 1).equals("~"))
                                            Picture2[i] = ServiceURL.Root + Picture2[i].substring(2);
                                        else
                                            Picture2[i] = advertiseViewModel.get(i).getPicture2();

                                        urls.add(Picture2[i].trim());
                                    }

                                    if (Picture3[i] != null && !Picture3[i].equals("")) {
                                        if (Picture3[i].substring(0, 1).equals("~"))
                                            Picture3[i] = ServiceURL.Root + Picture3[i].substring(2);
                                        else
                                            Picture3[i] = advertiseViewModel.get(i).getPicture3();

                                        urls.add(Picture3[i].trim());
                                    }

                                    HasMatchingAdvert = true;

                                }
                            }
                            // Builds one slide per collected URL, as in the other branches.
                            for (int i = 0; i < urls.size(); i++)
                                Flipper.AddImageItemSlider(new ImageItemSliderViewModel(urls.get(i).trim(), "", "", Color.WHITE, 0xffeeeeee));

                            // Shows the row when something matched, otherwise hides the frame.
                            if (HasMatchingAdvert) {
                                MetroRowFlipper.AddCell(CellFlipper);
                                MetroRowViewModelList.add(MetroRowFlipper);

                                LinearCoustomLayoutSlider metroMainPage = CurrentView.findViewById(R.id.MetroMenuCustomLayoutHomePage);

                                metroMainPage.setMetroMenu(MetroRowViewModelList);

                            } else {
                                FlippersFrameLayout.setVisibility(View.GONE);
                            }

                        }

                    }
                    else
                    {
                        // A list that parsed but is empty hides the frame.
                        FlippersFrameLayout.setVisibility(View.GONE);
                    }


            }
            else
                {
                    // No list at all, from a null Result or a null value, hides the frame.
                    FlippersFrameLayout.setVisibility(View.GONE);

                }

        }
        catch (JsonSyntaxException e)
        {
            // Malformed JSON is only logged: the frame is neither filled nor hidden, and no retry
            // is made.
            e.printStackTrace();
        }

    }

    @Override
    public void LoadError(VolleyError error) {


        // Only the first failure triggers a retry, using the same callback and URL. The flag is
        // cleared first, so a failing retry ends here.
        if(FirstAttempt)
        {

            FirstAttempt = false;
            try {

                AdvertiseService advertiseService = new AdvertiseService();
                // Exceptions thrown while starting the retry are ignored, as in onCreateView.
                advertiseService.getAdvertise(iLoadService, ServiceURL.Advertise+"Client");

            }catch (Exception ex){}

        }

    }
}
