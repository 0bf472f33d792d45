/*
 * The pass widget drawn by pass.template.scala. A pass is typed into the dialog, shows in the dialog's
 * row and is chosen by clicking that row; a chosen pass is removed by clicking it. The chosen card
 * numbers go to the value input and their owners to the _HINT input, comma-separated.
 */
(function ($) {
    $('.ultima-reports-generic-pass').each(function () {
        var widget = $(this);
        var dialog = widget.find('.ultima-reports-generic-pass-dialog');
        var chosen = widget.find('.ultima-reports-generic-pass-table tbody');
        var row = dialog.find('.ultima-reports-generic-pass-dialog-table tbody tr');
        // In the order of the dialog table's columns.
        var inputs = $.map(['cardnumber', 'pincode', 'surname', 'name', 'patronymic'], function (name) {
            return [dialog.find('.ultima-reports-generic-pass-' + name)];
        });

        function store() {
            var rows = chosen.children('tr').get();
            widget.find('.ultima-reports-generic-pass-value')
                .val($.map(rows, function (tr) { return $(tr).data('card'); }).join(','));
            widget.find('.ultima-reports-generic-pass-hint')
                .val($.map(rows, function (tr) { return $(tr).data('owner'); }).join(','));
        }

        widget.find('.ultima-reports-generic-pass-edit').click(function () {
            dialog.toggle();
        });
        $.each(inputs, function (i, input) {
            input.on('input', function () {
                row.children('td').eq(i).text(input.val());
            });
        });
        row.click(function () {
            var values = $.map(inputs, function (input) { return $.trim(input.val()); });
            if (!values[0]) return;
            if (widget.find('.ultima-reports-generic-pass-multiple-choice').val() !== 'true') chosen.empty();
            chosen.append(row.clone().data({card: values[0], owner: $.trim(values.slice(2).join(' '))}));
            store();
        });
        chosen.on('click', 'tr', function () {
            $(this).remove();
            store();
        });
    });
})(jQuery);
